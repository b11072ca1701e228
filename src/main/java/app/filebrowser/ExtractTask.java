package app.filebrowser;

import java.io.File;

import util.BackgroundJob;

/** Runs a BackgroundJob's extract of an archive (kind 3) off the calling thread. */
public final class ExtractTask implements Runnable {

    public final Object job, archive, password;
    public final int kind;

    public ExtractTask(Object job, Object archive, Object password, int kind) {
        this.job = job;
        this.archive = archive;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((BackgroundJob) job).extract((File) archive, (String) password);
                break;
            default:
                break;
        }
    }
}
