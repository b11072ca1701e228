/*
 * Edits a file's Unix mode with checkboxes and applies it by running chmod through ShellRunner.
 * The constructor reads a ten-character ls-style string such as "drwxr-xr-x" and ticks the
 * matching boxes. Because the listener is attached first, each tick runs onCheckedChanged, which
 * adds that bit to mode4 and rewrites the matching character in permChars. mode4 is a decimal
 * number whose digits are the octal mode, so both the label and the chmod argument read it
 * directly. Confirm runs chmod only when mode4 differs from the value captured at the end of the
 * constructor.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dongge.manager.R;

import app.text.StringUtils;
import util.ShellRunner;
import util.ViewUtils;

public final class PermissionDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Target passed to chmod; it is single-quoted when the command is built.
     */
    public final String path;
    /**
     * The value of mode4 after the initial boxes were ticked, used to tell whether the user
     * changed anything.
     */
    public final int initialMode;

    /**
     * Each bit is added as a decimal digit in its octal place: owner 400/200/100, group 40/20/10,
     * others 4/2/1, and setuid, setgid and sticky 4000/2000/1000. Within one place the values add
     * up to at most 7, so every digit stays a valid octal digit.
     */
    public int mode4 = 0; // chmod模式
    /**
     * Unchanged copy of the string passed in; edits go to permChars instead.
     */
    public final String permString;
    //修改后的权限
    public final char[] permChars;

    /**
     * Going by the values they add, the all boxes hold the owner bits, the user boxes the group
     * bits, and the other boxes the others bits.
     */
    public final CheckBox allReadBox, allWriteBox, allExecBox,
            userReadBox, userWriteBox, userExecBox,
            otherReadBox, otherWriteBox, otherExecBox,
            uidBox, gidBox, stickyBox, allBox;
    public final TextView infoText;

    public PermissionDialog(Activity activity, Context context, String path, String permString) {
        super(activity, context);
        setContentView(R.layout.dialog_file_permis);

        this.path = path;
        this.permString = permString;
        // permString needs at least ten characters, because indexes 0 to 9 are read below.
        permChars = permString.toCharArray();

        allReadBox = findViewById(R.id.v_all_r);
        allWriteBox = findViewById(R.id.v_all_w);
        allExecBox = findViewById(R.id.v_all_x);

        userReadBox = findViewById(R.id.v_user_r);
        userWriteBox = findViewById(R.id.v_user_w);
        userExecBox = findViewById(R.id.v_user_x);

        otherReadBox = findViewById(R.id.v_other_r);
        otherWriteBox = findViewById(R.id.v_other_w);
        otherExecBox = findViewById(R.id.v_other_x);

        uidBox = findViewById(R.id.v_ts_uid);
        gidBox = findViewById(R.id.v_ts_gid);
        stickyBox = findViewById(R.id.v_ts_zz);
        allBox = findViewById(R.id.v_all);

        // The listeners are attached before the boxes are ticked below, so those ticks build mode4
        // up from 0.
        allReadBox.setOnCheckedChangeListener(this);
        allWriteBox.setOnCheckedChangeListener(this);
        allExecBox.setOnCheckedChangeListener(this);

        userReadBox.setOnCheckedChangeListener(this);
        userWriteBox.setOnCheckedChangeListener(this);
        userExecBox.setOnCheckedChangeListener(this);

        otherReadBox.setOnCheckedChangeListener(this);
        otherWriteBox.setOnCheckedChangeListener(this);
        otherExecBox.setOnCheckedChangeListener(this);

        uidBox.setOnCheckedChangeListener(this);
        gidBox.setOnCheckedChangeListener(this);
        stickyBox.setOnCheckedChangeListener(this);

        infoText = findViewById(R.id.v_text);

        LinearLayout btnYes = findViewById(R.id.v_btn_yes);
        LinearLayout btnNo = findViewById(R.id.v_btn_no);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // 判断是否为文件夹
        if (permChars[0] == 'd') allBox.setVisibility(View.VISIBLE);
        else allBox.setVisibility(View.GONE);

        if (permChars[1] == 'r') allReadBox.setChecked(true);
        if (permChars[2] == 'w') allWriteBox.setChecked(true);

        // 判定SUID和SGID是英文大写还是小写
        // 设置当前权限
        // 下面的  权限显示：可读(Read)可写(Write)可执行(execute)
        if (permChars[3] == 'x') allExecBox.setChecked(true);
        else if (permChars[3] == 's') {
            // For 's', execute is ticked before setuid. The execute tick writes 'x', then the
            // setuid tick sees execute checked and writes 's' back, adding 100 and 4000 in total.
            allExecBox.setChecked(true);
            uidBox.setChecked(true);
        } else if (permChars[3] == 'S') uidBox.setChecked(true);

        if (permChars[4] == 'r') userReadBox.setChecked(true);
        if (permChars[5] == 'w') userWriteBox.setChecked(true);

        if (permChars[6] == 'x') userExecBox.setChecked(true);
        else if (permChars[6] == 's') {
            userExecBox.setChecked(true);
            gidBox.setChecked(true);
        } else if (permChars[6] == 'S') gidBox.setChecked(true);

        if (permChars[7] == 'r') otherReadBox.setChecked(true);
        if (permChars[8] == 'w') otherWriteBox.setChecked(true);

        if (permChars[9] == 'x') otherExecBox.setChecked(true);
        else if (permChars[9] == 't') {
            // For 't', the same order applies: others execute writes 'x' and adds 1, then sticky
            // turns it into 't' and adds 1000.
            otherExecBox.setChecked(true);
            stickyBox.setChecked(true);
        } else if (permChars[9] == 'T') stickyBox.setChecked(true);

        // 返回一个4位数字,如 644 就是0644权限
        infoText.setText(String.valueOf(permChars) + "(" + this.mode4 + ")");

        // Example: "-rwxr-xr-x" ticks 400, 200, 100, 40, 10, 4 and 1, so initialMode is 755.
        initialMode = this.mode4;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.v_btn_yes) {
            ViewUtils.debounceClick(1000, v);

            // 没有改变权限
            if (initialMode == this.mode4) {//点击了确定，但是没有修改任何选项
                // Ticking a box and then unticking it restores mode4, so that case also closes
                // without running chmod.
                dismiss();
                return;
            }

            String recursive = allBox.isChecked() ? "-R " : "";
            // 转义路径中的单引号，避免被当作命令执行
            String quotedPath = path == null ? null : path.replace("'", "'\\''");
            // The mode is written without a leading zero, so a directory set to 755 with recursion
            // gives chmod -R 755 followed by the quoted path.
            String cmd = StringUtils.append(new StringBuilder("chmod " + recursive + this.mode4 + " '"), quotedPath, "'");
            // The result is handled by ChmodCallback; this branch does not dismiss the dialog
            // itself.
            ShellRunner.instance.exec(cmd, new ChmodCallback(this));
        } else if (v.getId() == R.id.v_btn_no) dismiss();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.v_all_r) {
            if (isChecked) {
                this.mode4 += 400;
                permChars[1] = 'r';
            } else {
                this.mode4 -= 400;
                permChars[1] = '-';
            }
        } else if (buttonView.getId() == R.id.v_all_w) {
            if (isChecked) {
                this.mode4 += 200;
                permChars[2] = 'w';
            } else {
                this.mode4 -= 200;
                permChars[2] = '-';
            }
        } else if (buttonView.getId() == R.id.v_all_x) {
            if (isChecked) {
                this.mode4 += 100;
                // When setuid is also ticked, owner execute shows as 's'; unticking execute leaves
                // 'S', so the setuid bit stays visible.
                if (uidBox.isChecked()) permChars[3] = 's';
                else permChars[3] = 'x';
            } else {
                this.mode4 -= 100;
                if (uidBox.isChecked()) permChars[3] = 'S';
                else permChars[3] = '-';
            }
        } else if (buttonView.getId() == R.id.v_user_r) {
            if (isChecked) {
                this.mode4 += 40;
                permChars[4] = 'r';
            } else {
                this.mode4 -= 40;
                permChars[4] = '-';
            }
        } else if (buttonView.getId() == R.id.v_user_w) {
            if (isChecked) {
                this.mode4 += 20;
                permChars[5] = 'w';
            } else {
                this.mode4 -= 20;
                permChars[5] = '-';
            }
        } else if (buttonView.getId() == R.id.v_user_x) {
            if (isChecked) {
                this.mode4 += 10;
                if (gidBox.isChecked()) permChars[6] = 's';
                else permChars[6] = 'x';
            } else {
                this.mode4 -= 10;
                if (gidBox.isChecked()) permChars[6] = 'S';
                else permChars[6] = '-';
            }
        } else if (buttonView.getId() == R.id.v_other_r) {
            if (isChecked) {
                this.mode4 += 4;
                permChars[7] = 'r';
            } else {
                this.mode4 -= 4;
                permChars[7] = '-';
            }
        } else if (buttonView.getId() == R.id.v_other_w) {
            if (isChecked) {
                this.mode4 += 2;
                permChars[8] = 'w';
            } else {
                this.mode4 -= 2;
                permChars[8] = '-';
            }
        } else if (buttonView.getId() == R.id.v_other_x) {
            if (isChecked) {
                this.mode4 += 1;
                if (stickyBox.isChecked()) permChars[9] = 't';
                else permChars[9] = 'x';
            } else {
                this.mode4 -= 1;
                if (stickyBox.isChecked()) permChars[9] = 'T';
                else permChars[9] = '-';
            }
        } else if (buttonView.getId() == R.id.v_ts_uid) {
            // The setuid box changes only the 4000 place and the case of the owner execute
            // character; the 100 bit stays with the execute box.
            if (isChecked) {
                this.mode4 += 4000;
                if (allExecBox.isChecked()) permChars[3] = 's';
                else permChars[3] = 'S';
            } else {
                this.mode4 -= 4000;
                if (allExecBox.isChecked()) permChars[3] = 'x';
                else permChars[3] = '-';
            }
        } else if (buttonView.getId() == R.id.v_ts_gid) {
            if (isChecked) {
                this.mode4 += 2000;
                if (userExecBox.isChecked()) permChars[6] = 's';
                else permChars[6] = 'S';
            } else {
                this.mode4 -= 2000;
                if (userExecBox.isChecked()) permChars[6] = 'x';
                else permChars[6] = '-';
            }
        } else if (buttonView.getId() == R.id.v_ts_zz) {
            if (isChecked) {
                this.mode4 += 1000;
                if (otherExecBox.isChecked()) permChars[9] = 't';
                else permChars[9] = 'T';
            } else {
                this.mode4 -= 1000;
                if (otherExecBox.isChecked()) permChars[9] = 'x';
                else permChars[9] = '-';
            }
        }
        // The label is refreshed after every change: "-rw-r--r--" with group write ticked shows
        // "-rw-rw-r--(664)".
        infoText.setText(String.valueOf(permChars) + "(" + this.mode4 + ")");
    }
}
