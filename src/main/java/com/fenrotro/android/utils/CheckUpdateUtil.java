/*
 * Asks the server whether a newer app version exists and, depending on the returned update type,
 * shows an optional update dialog, a single-button update dialog, or an up-to-date toast.
 * Confirming a dialog requests external storage write permission. Once it is granted, a URL ending
 * in "apk" goes to the system DownloadManager and any other URL opens in a browser. The download
 * id is kept through CheckUpdateDataService, so the next download first checks the earlier one: it
 * skips a new download while the earlier one is still running, and otherwise removes the earlier
 * entry and its file.
 */
package com.fenrotro.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.UpdateBean;
import com.fenrotro.android.bean.requestBean.UpdateRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.view.dialog.AppUpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CheckUpdateUtil {

    /**
     * Path of the public Downloads folder, set on each update call; downloadApk only logs it, and
     * the file destination is set separately by folder and name.
     */
    public static String APK_PATH;

    private final static String TAG = "CheckUpdateUtil";
    private final static String DOWNLOAD_URL = "downloadUrl";

    /**
     * True only when the running package name equals one fixed id; nothing in this class calls it.
     */
    public static boolean isGooglePlay(Context context) {
        if ("com.biki.bikicoin".equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A tag of 1 marks a check the user started: the optional dialog always shows, and "already
     * latest" is reported; for other tags the optional dialog respects the user's earlier choice
     * to skip this server version.
     */
    public static void update(FragmentActivity activity, int tag) {
        APK_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        UpdateRequest request = new UpdateRequest();
        // The server decides the update type by comparing against this local version name.
        request.appVersionNum = NSUtils.getVersionName(activity);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the dialogs can be shown directly; onFinish stops the loading indicator.
        RetrofitServiceManager.getInstance().api().checkUpdate(request)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribeWith(new RxSubcriber<UpdateBean>(activity) {
                           @Override
                           protected void onSuccess(UpdateBean updateBean) {
                               if (updateBean != null) {
                                   // Type 1 offers the update with two buttons, type 2 shows a
                                   // single confirm button, and type 3 only toasts for a
                                   // user-started check; any other value, or a null bean, shows
                                   // nothing.
                                   if (updateBean.updateType == 1) {
                                       if (tag == 1) {
                                           new AppUpdateDialog.Builder(activity)
                                                   .setTitle("版本升级")
                                                   .setContent(updateBean.versionText)
                                                   .setButtonText("立即更新", "暂不更新")
                                                   .setOnClickListener(new AppUpdateDialog.OnConfirmClickListener() {
                                                       @Override
                                                       public void onConfirm() {
                                                           if (!TextUtils.isEmpty(updateBean.downloadUrl)) {
                                                               checkPermission(activity, updateBean.downloadUrl);
                                                           }
                                                       }

                                                       @Override
                                                       public void onChecked(boolean isChecked) {

                                                       }
                                                   })
                                                   .builder()
                                                   .show();

                                       } else {
                                           // The dialog shows if the show flag is set or if the
                                           // skipped version differs; e.g. after ticking the box
                                           // at versionNum 2.1.0 the flag is false and 2.1.0 is
                                           // stored, so it stays hidden until the server reports
                                           // another versionNum.
                                           if (SpUtil.getInstance().getIsShowUpdate()
                                                   || !SpUtil.getInstance().getServiceVersion().equals(updateBean.versionNum)) {
                                               new AppUpdateDialog.Builder(activity)
                                                       .setTitle("版本升级")
                                                       .setContent(updateBean.versionText)
                                                       .setButtonText("立即更新", "暂不更新")
                                                       .setSingle(false)
                                                       .setOnClickListener(new AppUpdateDialog.OnConfirmClickListener() {
                                                           @Override
                                                           public void onConfirm() {
                                                               // Confirming undoes any earlier skip choice, so an
                                                               // unfinished update is offered again on the next
                                                               // check.
                                                               SpUtil.getInstance().setIsShowUpdate(true);
                                                               SpUtil.getInstance().removeServiceVersion();
                                                               if (!TextUtils.isEmpty(updateBean.downloadUrl)) {
                                                                   checkPermission(activity, updateBean.downloadUrl);

                                                               }
                                                           }

                                                           @Override
                                                           public void onChecked(boolean isChecked) {
                                                               // Ticking stores the current server version as the
                                                               // one to skip; unticking restores the default of
                                                               // always showing.
                                                               if (isChecked) {//选中了，不显示
                                                                   SpUtil.getInstance().setIsShowUpdate(false);
                                                                   SpUtil.getInstance().setServiceVersion(updateBean.versionNum);
                                                               } else {
                                                                   SpUtil.getInstance().setIsShowUpdate(true);
                                                                   SpUtil.getInstance().removeServiceVersion();
                                                               }
                                                           }
                                                       })
                                                       .builder()
                                                       .show();
                                           }
                                       }
                                   } else if (updateBean.updateType == 2) {
                                       // setSingle(true) gives this dialog only a confirm button,
                                       // so the user can only start the update from it.
                                       new AppUpdateDialog.Builder(activity)
                                               .setTitle("版本升级")
                                               .setContent(updateBean.versionText)
                                               .setConfirmText("立即更新")
                                               .setSingle(true)
                                               .setOnClickListener(new AppUpdateDialog.OnConfirmClickListener() {
                                                   @Override
                                                   public void onConfirm() {
                                                       if (!TextUtils.isEmpty(updateBean.downloadUrl)) {
                                                           checkPermission(activity, updateBean.downloadUrl);

                                                       }
                                                   }

                                                   @Override
                                                   public void onChecked(boolean isChecked) {

                                                   }
                                               })
                                               .builder()
                                               .show();
                                   } else if (updateBean.updateType == 3) {
                                       if (tag == 1) {
                                           ToastUtils.show("当前是最新版本");
                                       }
                                   }
                               }
                           }

                           @Override
                           protected void onFinish() {
                               // Runs after the request ends, whether or not it succeeded, so the
                               // loading indicator doesn't stay on screen.
                               AppLoader.stopLoading();
                           }
                       });
    }

    /**
     * The permission is requested on every confirm; only a grant continues to the download, and a
     * denial shows the same toast whether or not the rationale flag is set.
     */
    private static void checkPermission(FragmentActivity activity, String downloadUrl) {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        gotoDownload(activity, downloadUrl);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.show("为保证您能正常更新应用，请开启权限");
                    } else {
                        ToastUtils.show("为保证您能正常更新应用，请开启权限");
                    }
                });
    }

    private static void gotoDownload(Activity activity, String downloadUrl) {
        // Only a URL whose text ends in these three letters is downloaded in the app; e.g.
        // ".../app.apk" goes to DownloadManager, while ".../download?v=2" opens in the browser.
        if (downloadUrl.endsWith("apk")) {
            doInnerDownload(activity, downloadUrl);
        } else {
            forwardBrowse(activity, downloadUrl);
        }
    }

    private static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /*===============================下载逻辑===================================*/

    private static void doInnerDownload(Activity activity, String downloadUrl) {
        downloadApk(activity, downloadUrl);
    }

    /**
     * Downloads into the public Downloads folder under a fixed name after clearing the earlier
     * download; an empty url returns before any toast or query.
     */
    public static void downloadApk(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ToastUtils.show("开始下载，请稍后...");
        // -1 means no earlier download is recorded, which skips the lookup block below.
        Long lastDownloadId = CheckUpdateDataService.getInstance().getLastDownloadId();
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        if (lastDownloadId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(lastDownloadId);
            // The cursor has a row only if DownloadManager still knows the stored id.
            Cursor c = dm.query(query);
            if (c.moveToFirst()) {
                c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                String localUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // a previous download is still running, don't start another one
                if (status == DownloadManager.STATUS_RUNNING) {
                    c.close();
                    return;
                }
                // Any earlier download that is not running (pending, paused, finished or failed)
                // is removed along with its local file, so the fixed name used below is free
                // again.
                dm.remove(lastDownloadId);
                // The local URI is empty when nothing has been written for that download yet.
                if (!TextUtils.isEmpty(localUri)) {
                    File apkFile = new File(Uri.parse(localUri).getPath());
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                }
            } else {
                // The stored id is unknown to the system, so it is reset to -1; it is overwritten
                // anyway once the new download is enqueued.
                CheckUpdateDataService.getInstance().saveLastDownloadId(-1L);
            }
            // Closes the cursor on the non-running paths; the running path has already closed it
            // before returning.
            c.close();
        }

        // Allows mobile data and Wi-Fi, including while roaming, so the update isn't held back
        // waiting for Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension, e.g. "apk" maps to
        // application/vnd.android.package-archive; an unknown extension gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // Keeps a system notification visible while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(activity.getString(R.string.application_name));
        request.setVisibleInDownloadsUi(true);
        Log.e(TAG, APK_PATH);

        // Every download gets the same file name whatever the URL says, which is why the earlier
        // file is deleted above.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bulu.apk");

        // enqueue the download and remember its id
        Long downloadId = dm.enqueue(request);
        // The saved id is what lets the next call detect a running download or clean up a finished
        // one.
        CheckUpdateDataService.getInstance().saveLastDownloadId(downloadId);
    }

    /**
     * If no app can handle the view intent, startActivity throws, and the catch turns that into a
     * "no browser found" toast.
     */
    public static void forwardBrowse(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("没有发现浏览器");
        }
    }
}
