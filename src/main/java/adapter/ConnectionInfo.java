package adapter;

/** A server or drive account; an empty one (type 0) is "add". */
public class ConnectionInfo {

    public int type;
    public String name = "";
    public String host = "";
    public int port;
    public String user = "";
    public String password = "";
    public String domain = "";
    public String share = "";
    public String rootPath = "";
    public boolean useSlash;
    public boolean passiveMode = true;
    public boolean implicitTls;
    public String encoding = "";

    public ConnectionInfo() {
    }

    public ConnectionInfo(int type, String name) {
        this(type, 0, name);
    }

    public ConnectionInfo(int type, int port, String name) {
        this.type = type;
        this.port = port;
        this.name = name;
    }
}
