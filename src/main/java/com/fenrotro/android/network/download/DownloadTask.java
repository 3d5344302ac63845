package com.fenrotro.android.network.download;

/**
 * One progress report of a file download: percent done (100 once the file is fully written),
 * and the directory and file name it is written to. getDirectory() + getFilename() is the path.
 */
public class DownloadTask {

    private int progress;
    private String directory;
    private String filename;

    public DownloadTask(int progress, String directory, String filename) {
        this.progress = progress;
        this.directory = directory;
        this.filename = filename;
    }

    public int getProgress() {
        return progress;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFilename() {
        return filename;
    }
}
