package action;

import java.util.function.Consumer;

import app.filebrowser.FileManagerFragment;

/** The app's own callbacks of lambda group RestartAction; kind picks the body, owner is what it acts on. */
public final class RestartAction implements Consumer<Object> {

    public final int kind;
    public final Object owner;

    public RestartAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                // InputPasswordDialog's password: the file page extracts its archive with it
                ((FileManagerFragment) owner).extractArchive((String) value);
                break;
            default:
                break;
        }
    }
}
