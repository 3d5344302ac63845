package com.fenrotro.android.utils;

/**
 * Wraps an HTML fragment from the server into a whole page for WebView.loadDataWithBaseURL: the
 * page fits the screen width and images shrink to it.
 */
public class H5Url {

    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width: auto; height: auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
