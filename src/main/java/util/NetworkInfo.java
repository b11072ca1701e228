package util;

import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * The address of the file-transfer server, the flags the file pages read, and the file-type lists
 * that the type checks of ViewUtils match against.
 */
public final class NetworkInfo {

    public static final NetworkInfo instance = new NetworkInfo();
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public String ip = localAddress();
    public int port = 9898;
    /** Android/data can be listed only below Android 11. */
    public boolean showAndroidData = Build.VERSION.SDK_INT < 30;
    public boolean scanAvailable = true;
    /** apk, archive, image, video, audio, text: "|ext|ext|" in lower case. */
    public final String[] fileTypes = {"", "", "", "", "", ""};

    public String getHost() {
        return "http://" + ip;
    }

    /**
     * Reads the six file-type settings again.
     */
    public void release() {
        ConfigState config = AppConfig.state;
        String[] lists = {config.apkFileType, config.zipFileType, config.imageFileType, config.videoFileType,
                config.musicFileType, config.txtFileType};
        for (int i = 0; i < lists.length; i++) {
            fileTypes[i] = ("|" + lists[i] + "|").toLowerCase(Locale.ROOT).replace("|.", "|");
        }
    }

    /**
     * The first IPv4 address of this device that is not loopback.
     */
    static String localAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
