package app.progress;

/** A transfer as ProgressDialog shows it: bytes done of total, the file moved now; cancel() stops it. */
public interface ProgressCallback {

    long done();

    long total();

    String name();

    void cancel();
}
