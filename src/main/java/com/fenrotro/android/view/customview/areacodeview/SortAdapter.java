/*
 * Binds SortModel rows, showing each name and a "+"-prefixed code, with a letter header on the
 * first row of each sort letter. The header check calls getPositionForSection, which scans the
 * data from the top. The list must already be sorted, for example with PinyinComparator, so that
 * each letter group stays contiguous and gets a single header.
 */
package com.fenrotro.android.view.customview.areacodeview;

import android.app.Activity;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrotro.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> implements SectionIndexer {

    public Activity context;

    public int getCount() {
        return getData().size();
    }

    public SortAdapter(Activity context, List<SortModel> datas){
        super(R.layout.item_terminalname,datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {

        //1.根据position位置获取数据的首字母
        int position = helper.getLayoutPosition();
        TextView tvCatalog = (TextView)helper.getView(R.id.tv_item_catalog);

        // Only the first row whose letters start with this character shows the header. For
        // example, with letters B, C, C at positions 0, 1 and 2, position 2 finds 'C' first at 1
        // and hides its header.
        if (position == getPositionForSection(item.getSortLetters().charAt(0))) {
            tvCatalog.setVisibility(View.VISIBLE);
            tvCatalog.setText(item.getSortLetters());
        } else {
            tvCatalog.setVisibility(View.GONE);
        }

        //2.给要display的TextView控件设置内容为视图中的内容
        helper.setText(R.id.tv_item_title,item.name);
        helper.setText(R.id.tv_item_content,"+"+item.code);


    }


    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // This is a linear scan, so binding a whole list costs quadratic time. It returns -1 when
        // no row starts with the given character.
        for (int i = 0; i < getData().size(); i++) {//每一个SortModel对象是一行数据，而不是每一列数据，所以该data的一个对象里有sortName和sortLetters等数据
            String sortStr = getData().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
