/*
 * A dialog that shows the apprentice sharing QR code image, which is loaded when the view is set
 * up.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.ServerAddressConstants;
import com.welvefen.wunews.widget.dialog.DialogView;

public class QrCodeDialogView implements DialogView {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_apprentice_qrcode;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }

    @Override
    public void initView(Dialog dialog) {
        ImageView shareCode = dialog.findViewById(R.id.apprentice_share_code);
        // The image address is the fixed base URL with the current login cookie value appended, so
        // the code shown depends on who is logged in.
        ImageLoaderCompact.getInstance().loadImage(ServerAddressConstants.MINE_APPRENTICE_SHARE_CODE_URL +
                UserManager.getInstance().getLoginCookieValue(dialog.getContext()),shareCode);
    }
}
