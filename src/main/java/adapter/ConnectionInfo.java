package adapter;

/**
 * A server or drive account of the network page. type: 1 蓝奏云, 2 123网盘, 3 SMB, 4 FTP, 5 FTPS,
 * 6 SFTP, 7 WebDAV; an empty one (type 0) is the "add" entry that ends the list.
 */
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
    /** Remote paths are separated by "/" rather than "\". */
    public boolean useSlash;
    public boolean passiveMode = true;
    public boolean implicitTls;
    /** Charset name of an FTP server, "" for automatic. */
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
