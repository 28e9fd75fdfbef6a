/*
 * Static builders for the app's small choice dialogs. Each one follows the same order: it inflates
 * a layout, creates and shows a plain AlertDialog, sizes and positions the dialog's Window,
 * attaches one listener object per row, and finally calls window.setContentView to replace the
 * dialog's content with the inflated view. Each listener object receives the caller's callback and
 * the dialog, and, where a position is involved, the position too. The dialog itself keeps no
 * state between calls; each call builds a new one.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.CommonUtils;

public class DialogHelper {

    /**
     * The three choices offered by showCameraDialog, one per row of layout_cricle_dialog.
     */
    public interface CameraDialogListener {
        void onCamera();

        void onGallery();

        void onText();
    }

    /**
     * Centered dialog, full window width and content height; a tap outside closes it without
     * calling any callback method.
     */
    public static void showCameraDialog(Context context, CameraDialogListener callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cricle_dialog, null);
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置窗口的内容区域大小
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //依次找到xml布局中的三个按钮
        LinearLayout dialogCamera = (LinearLayout) view.findViewById(R.id.dialog_camera);
        LinearLayout dialogGallery = (LinearLayout) view.findViewById(R.id.dialog_gallery);
        LinearLayout dialogText = (LinearLayout) view.findViewById(R.id.dialog_text);

        //为各个按钮实现点击事件
        dialogCamera.setOnClickListener(new CameraOptionClickListener(callback, dialog));
        // Each row's listener holds the same callback and dialog; the camera row's
        // CameraOptionClickListener calls onCamera and then dismisses.
        dialogGallery.setOnClickListener(new DialogButtonIListener(callback, dialog));
        dialogText.setOnClickListener(new DialogButtonJListener(callback, dialog));

        // The inflated view becomes the window content only here, after show() and after every
        // listener is attached.
        window.setContentView(view);
    }

    //定义取消关注接口
    public interface CancelFollowListener {
        /**
         * position is not read by the dialog; it is handed unchanged to the confirm button's
         * listener along with the callback.
         */
        void onConfirm(int position);
    }

    /**
     * Confirm-or-cancel dialog for one list item; the cancel button's listener only receives the
     * dialog, never the callback.
     */
    public static void showCancelFollowDialog(Context context, CancelFollowListener callback, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cacle_follow_dialog, null);
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置窗口的内容区域大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        Button cancle = (Button) view.findViewById(R.id.dialog_cancel);

        confirm.setOnClickListener(new ItemActionListenerA(callback, position, dialog));
        cancle.setOnClickListener(new DismissDialogListenerA(dialog));

        window.setContentView(view);
    }

    //定义圈子删帖子接口
    public interface DeleteListener {
        void onDelete(int position);
    }

    /**
     * Centered dialog whose width is 80% of the display width, truncated to an int; for example,
     * 1081 px gives (int) 864.8 = 864.
     */
    public static void showDeleteDialog(Context context, DeleteListener callback, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_dialog, null);

        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();

        // The window manager is read before show() only to learn the display width used below.
        WindowManager wm = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置窗口的内容区域大小
        window.setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        // The layout has a single clickable control, so the dialog closes without a callback only
        // through an outside tap or the back key.
        TextView tv_delete = (TextView) view.findViewById(R.id.delete_tv);

        tv_delete.setOnClickListener(new ItemActionListenerB(callback, position, dialog));

        window.setContentView(view);
    }

    //定义话题删帖子接口
    public interface DeleteTopicListener {
        void onDelete(int position);
    }

    /**
     * Bottom-anchored, full-width dialog with the dialog_style_anim window animation, offering
     * delete and cancel for one topic post.
     */
    public static void showDeleteTopicDialog(Context context, DeleteTopicListener callback, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_deletetopic_dialog, null);
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //添加动画
        window.setWindowAnimations(R.style.dialog_style_anim);
        // 设置窗口的内容区域大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout dialogcancel = (LinearLayout) view.findViewById(R.id.ll_invitation_cancel);
        LinearLayout dialoginvitationdelete = (LinearLayout) view.findViewById(R.id.ll_dialog_invitationdelete);

        dialogcancel.setOnClickListener(new DismissDialogListenerB(dialog));
        dialoginvitationdelete.setOnClickListener(new ItemActionListenerC(callback, position, dialog));

        window.setContentView(view);
    }

    /**
     * The two actions of showPhotoChooserDialog; the dialog's cancel row has no callback method.
     */
    public interface PhotoChooserListener {
        void onTakePhoto();

        void onPickFromPhoto();
    }

    /**
     * Same bottom-sheet setup as showDeleteTopicDialog, with take-photo, pick-from-photos and
     * cancel rows; the cancel row reuses the ll_invitation_cancel id.
     */
    public static void showPhotoChooserDialog(Context context, PhotoChooserListener callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choosepic_dialog, null);
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //添加动画
        window.setWindowAnimations(R.style.dialog_style_anim);
        // 设置窗口的内容区域大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout dialogcancel = (LinearLayout) view.findViewById(R.id.ll_invitation_cancel);
        LinearLayout dialogtakepic = (LinearLayout) view.findViewById(R.id.ll_choosepic_takepic);
        LinearLayout dialogfromphotos = (LinearLayout) view.findViewById(R.id.ll_from_photo);

        dialogcancel.setOnClickListener(new DismissDialogListenerC(dialog));
        dialogtakepic.setOnClickListener(new DialogButtonAListener(callback, dialog));
        dialogfromphotos.setOnClickListener(new DialogButtonBListener(callback, dialog));

        window.setContentView(view);
    }

    public interface HintDialogListener {
        void onBoundEquipment();

        void onBuyEquipment();

        void onStroll();
    }

    /**
     * Centered dialog that a tap outside does not close, so the user normally leaves it through
     * one of its three rows.
     */
    public static void showHintDialog(Context context, HintDialogListener callback) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_hint_dialog, null);
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .create();
        // Only outside touches are blocked; an AlertDialog is cancelable by default, so the back
        // key still closes it without a callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Here the size goes through the window attributes: the width is the value
        // CommonUtils.dp2px returns for 280, and the height wraps the content.
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = CommonUtils.dp2px(context, 280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        root.findViewById(R.id.dialog_bound_equipment)
                .setOnClickListener(new DialogButtonCListener(callback, dialog));

        root.findViewById(R.id.dialog_buy_equipment)
                .setOnClickListener(new DialogButtonDListener(callback, dialog));

        root.findViewById(R.id.dialog_stroll)
                .setOnClickListener(new DialogButtonEListener(callback, dialog));

        window.setContentView(root);
    }

    public interface BackgroundDialogListener {
        void onTakePhoto();

        void onFromPhoto();

        void onDefault();
    }

    /**
     * Bottom sheet with take-photo, from-photo and default-background rows plus a cancel row; each
     * of the three action rows gets its own listener holding the callback and dialog.
     */
    public static void showBackgroundDialog(Context context, BackgroundDialogListener callback) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.layout_choose_background_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style_anim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        root.findViewById(R.id.ll_choosebj_takepic)
                .setOnClickListener(new DialogButtonGListener(callback, dialog));

        root.findViewById(R.id.ll_from_photo_bj)
                .setOnClickListener(new DialogButtonFListener(callback, dialog));

        root.findViewById(R.id.ll_defalut_bj)
                .setOnClickListener(new DialogButtonHListener(callback, dialog));

        root.findViewById(R.id.ll_invitation_cancel)
                .setOnClickListener(new DismissDialogListenerD(dialog));

        window.setContentView(root);
    }
}
