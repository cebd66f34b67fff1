/*
 * Adapts a RegistrationActivity dialog handler to DialogInterface.OnClickListener. The id fixed at
 * construction chooses the handler, and each click passes the activity, the dialog and the clicked
 * button index straight through. One listener class therefore serves several dialogs, told apart
 * only by the stored id.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

// Dispatches a dialog click to the RegistrationActivity handler selected by id.
public final class RegistrationActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int $id;
    public final RegistrationActivity activity;

    public RegistrationActivityDialogClickListener(RegistrationActivity registrationActivity, int i) {
        this.$id = i;
        this.activity = registrationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.$id == 0) {
            RegistrationActivity.$r8$lambda$PWy5KWU_oe4GDtN5_blkZITGw1g(this.activity, dialogInterface, i);
        } else if (this.$id == 1) {
            RegistrationActivity.$r8$lambda$T0NGzkxJ7jRsLMYI_GlNVHT8Z38(this.activity, dialogInterface, i);
        } else if (this.$id == 2) {
            RegistrationActivity.$r8$lambda$T2jXPw_4MtEXT62yy2BNVpYA92s(this.activity, dialogInterface, i);
        } else {
            RegistrationActivity.$r8$lambda$IKmYczHABf32am8IrN_mEmajM8I(this.activity, dialogInterface, i);
        }
    }
}
