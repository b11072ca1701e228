/*
 * A full-screen dialog that builds a list of device facts, one InfoItem row per fact, in the order
 * addItem is called. The sources are Build constants, the shell commands getprop, /proc/cpuinfo,
 * df and /proc/meminfo, the wlan0 network interface and WifiManager. All of this runs
 * synchronously inside onCreate. A free-space line goes into a separate text view, which stays
 * hidden unless df output parses. The two last rows start as a pending text, and a new thread is
 * started with a callback that holds the adapter.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import adapter.InfoAdapter;
import adapter.InfoItem;
import callback.IndexedCallback;
import collections.ListUtils;
import command.Commands;
import output.CommandOutput;
import tools.AndroidVersions;
import util.NetworkInfo;
import util.BackgroundJob;
import task.ThreadRunnable;

public final class DeviceInfoDialog extends FullScreenDialog {

    public DeviceInfoDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_info);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvRecyclerView recyclerView = findViewById(R.id.v_list);
        recyclerView.setLayoutManager(new V7LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        InfoAdapter arrayObjectAdapter = new InfoAdapter();
        recyclerView.setAdapter(arrayObjectAdapter);

        //设备信息
        context.getResources().getDisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay();

        //设备品牌
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // A brand equal to the manufacturer, or a manufacturer of "未知", "unknown" or "null", gives
        // the brand alone; otherwise both are joined, e.g. brand "A" and manufacturer "B" give
        // "A、B".
        if (brand.equals(manufacturer)) {
            arrayObjectAdapter.addItem(new InfoItem("品牌", brand, false));
        } else if (manufacturer.equals("未知") || manufacturer.equals("unknown") || manufacturer.equals("null")) {
            arrayObjectAdapter.addItem(new InfoItem("品牌", brand, false));
        } else {
            arrayObjectAdapter.addItem(new InfoItem("品牌", brand + "、" + manufacturer, false));
        }
        //设备型号
        String product = Build.PRODUCT;
        if (product.equals("未知") || product.equals("null")) {
        } else if (product.equals("unknown")) {
        } else {
        }

        String deviceModel = Build.BOARD;
        if (deviceModel.equals("未知") || deviceModel.equals("null")) {
        } else if (deviceModel.equals("unknown")) {
        } else {
        }

        String deviceModelTV = Build.MODEL;
        // The placeholder model values become an empty string, but the 型号 row is still added, with
        // an empty value.
        if (deviceModelTV.equals("未知") || deviceModelTV.equals("null")) {
            deviceModelTV = "";
        } else if (deviceModelTV.equals("unknown")) {
            deviceModelTV = "";
        }


        arrayObjectAdapter.addItem(new InfoItem("型号", deviceModelTV, false));

        //系统
        int sdkVersion = Build.VERSION.SDK_INT;
        // For SDK_INT 30 this gives "Android" + nameOf(30) + " (API:30)".
        String system = "Android" + AndroidVersions.nameOf(sdkVersion) + " (API:" + sdkVersion + ")";

        arrayObjectAdapter.addItem(new InfoItem("系统", (system), false));

        //CPU 架构
        if (sdkVersion >= 21) {
            String abi = "";
            String[] ABIS = Build.SUPPORTED_ABIS;
            for (String e : ABIS) {
                if (abi.isEmpty()) {
                    abi = e;
                } else {
                    abi = abi + "," + e;
                }
            }
            arrayObjectAdapter.addItem(new InfoItem("可装", abi, false));
        } else {
            String abi = Build.CPU_ABI;
            arrayObjectAdapter.addItem(new InfoItem("架构", abi, false));
        }

        //CPU 架构
        CommandOutput result = Commands.of("getprop ro.product.cpu.abi").run();
        if (result.succeeded()) {
            List<String> out = result.lines();
            // The primary ABI from getprop is compared with the value of the last row added, which
            // is always the ABI row, so an identical value is not added twice.
            if (out.size() > 0
                    && !out.get(0).equals(((InfoItem) ListUtils.get(arrayObjectAdapter.getItemCount() - 1, arrayObjectAdapter.data)).value)
            ) {
                arrayObjectAdapter.addItem(new InfoItem("架构", out.get(0), false));
            }
        }

        CommandOutput result2 = Commands.of("cat /proc/cpuinfo").run();
        if (result2.succeeded()) {
            List<String> out = result2.lines();

            String processor = "";
            String cpuName = "";
            for (String e : out) {
                // Matching "rocessor" covers both "processor" and "Processor". Every match
                // overwrites the previous one, so the value kept is the last processor index
                // listed.
                if (e.contains("rocessor") && !e.contains("name")) {
                    try {
                        processor = e.substring(e.indexOf(":") + 1).trim();
                    } catch (Exception exception) {
                    }
                } else if (e.contains("model name")) {
                    try {
                        cpuName = e.substring(e.indexOf(":") + 1).trim();
                    } catch (Exception exception) {
                    }
                }
            }
            if (!processor.isEmpty()) {
                try {
                    // The core count is the last index plus one, e.g. "processor : 7" gives
                    // HARDWARE + " (8核心)". If the last match is not an integer, valueOf throws and
                    // both CPU rows are skipped.
                    processor = Build.HARDWARE + " (" + (Integer.valueOf(processor) + 1) + "核心)";

                    arrayObjectAdapter.addItem(new InfoItem("CPU", processor, false));
                    if (!cpuName.isEmpty()) {
                        arrayObjectAdapter.addItem(new InfoItem("CPU", cpuName, false));
                    }
                } catch (Exception exception) {
                }
            }
        }

        //获取MAC地址
        String adress = "null";
        try {
            // A null hardware address on wlan0 throws into the empty catch, which leaves adress as
            // "null" so that the WifiManager fallback below runs.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] b = networkInterface.getHardwareAddress();
                    if (b == null) {
                        throw new Exception("");
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte temp : b) {
                        // Each byte becomes two uppercase hex digits plus a colon, e.g. {0x1A,
                        // 0x2B} gives "1A:2B:", and the trailing colon is cut below.
                        sb.append(String.format("%02X:", temp));
                    }

                    // 删除最后一个冒号
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    adress = sb.toString();
                    // 返回 "02:00:00:00:00:00" 视为无效
                    if (adress.contains("02:00:00:00:00:00")) {
                        adress = "null";
                    }
                    if (!adress.equals("null")) break;
                }
            }
        } catch (Exception ignored) {
        }
        // The fallback applies the same rule to WifiInfo's address: it is trimmed, and a null or
        // 02:00:00:00:00:00 value leaves "null".
        if (adress.equals("null")) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();

            if (macAddress != null && !"02:00:00:00:00:00".equals(macAddress.trim())) {
                adress = macAddress.trim();
            } else {
                adress = "null";
            }
        }
        // The MAC row appears only when one of the two sources gave a real address.
        if (!adress.isEmpty() && !adress.equals("null")) {
            arrayObjectAdapter.addItem(new InfoItem("MAC", adress, false));
        }

        TextView tv = findViewById(R.id.v_ts);
        tv.setVisibility(View.GONE);
        CommandOutput sbsResult2 = Commands.of("df -h /data/").run();
        if (sbsResult2.succeeded()) {
            try {
                List<String> outl = sbsResult2.lines();
                // The line at index 1 is the data row under df's header. If it is missing, get
                // throws, the catch swallows it and the text view stays hidden.
                String string = outl.get(1);
                Log.e("获取应用可用空间", string);
                // Runs of spaces are collapsed so that split yields the columns filesystem, size,
                // used, available, use% and mount. Only an exact count of 6 is shown.
                while (string.contains("  ")) {
                    string = string.replace("  ", " ");
                }
                String[] datas = string.split(" ");
                if (datas.length == 6) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("应用可用空间：" + datas[1] + "   已用：" + datas[2] + "(" + datas[4] + ")" + "   剩余：" + datas[3]);
                }
            } catch (Exception exception) {}
        }


        //内存信息
        try {
            String totalMemory = null;
            String availableMemory = null;
            String totalSwap = null;
            String freeSwap = null;

            List<String> cpuInfo = Commands.of("cat /proc/meminfo").run().lines();
            for (String e : cpuInfo) {
                e = e.trim();
                if (e.contains("MemTotal")) {
                    // The number sits between the colon and the last space, e.g. "MemTotal:
                    // 3891204 kB" gives "3891204", in kB. If any of the four keys is absent,
                    // parseDouble(null) throws and the whole memory section, swap included, is
                    // skipped.
                    totalMemory = e.substring(e.indexOf(":") + 1, e.lastIndexOf(" ")).trim();
                } else if (e.contains("MemAvailable")) {
                    availableMemory = e.substring(e.indexOf(":") + 1, e.lastIndexOf(" ")).trim();
                } else if (e.contains("SwapTotal")) {
                    totalSwap = e.substring(e.indexOf(":") + 1, e.lastIndexOf(" ")).trim();
                } else if (e.contains("SwapFree")) {
                    freeSwap = e.substring(e.indexOf(":") + 1, e.lastIndexOf(" ")).trim();
                }
            }

            // Used memory is derived as MemTotal minus MemAvailable, both in kB, then passed
            // through formatSize.
            totalMemory = formatSize(Double.parseDouble(totalMemory)) + " (已用: " + formatSize(Double.parseDouble(totalMemory) - Double.parseDouble(availableMemory)) + ")";
            arrayObjectAdapter.addItem(new InfoItem("真内存", totalMemory, false));

            // The swap row is added only when SwapTotal is above zero.
            if (Double.parseDouble(totalSwap) > 0) {
                totalMemory = formatSize(Double.parseDouble(totalSwap)) + " (已用: " + formatSize(Double.parseDouble(totalSwap) - Double.parseDouble(freeSwap)) + ")";
                arrayObjectAdapter.addItem(new InfoItem("虚内存", totalMemory, false));
            }
        } catch (Exception e) {
        }


        //获取IP
        DecimalFormat decimalFormat = NetworkInfo.decimalFormat;
        //网络信息
        String ipStr = NetworkInfo.instance.ip;

        arrayObjectAdapter.addItem(new InfoItem("内网IP", ipStr, false));
        arrayObjectAdapter.addItem(new InfoItem("外网IP", "查询中", false));
        arrayObjectAdapter.addItem(new InfoItem("IP位置", "查询中", false));

        // The lookup runs on a separate thread, so onCreate does not wait for it. The callback
        // gets the adapter so it can reach the rows.
        BackgroundJob wifiIpRunnable = new BackgroundJob(14);
        wifiIpRunnable.target = new IndexedCallback(4, arrayObjectAdapter);

        new Thread(new ThreadRunnable(13, wifiIpRunnable)).start();
    }


    /**
     * The input is in kB. Below 1024 the unit is k, below 1024*1024 it is M, otherwise G. For
     * example, 3891204 is at least 1048576, so it is divided by 1024 twice, giving "3.71G".
     * String.format uses the default locale, so the decimal separator can vary.
     */
    public static String formatSize(double size) {
        if (size < 1024) {
            return String.format("%.2f", size) + "k";
        } else if (size < 1024 * 1024) {
            return String.format("%.2f", size / 1024) + "M";
        } else {
            return String.format("%.2f", size / 1024 / 1024) + "G";
        }
    }
}
