package app.progress;

/** A transfer as ProgressDialog shows it. */
public interface ProgressCallback {

    long done();

    long total();

    String name();

    void cancel();
}
