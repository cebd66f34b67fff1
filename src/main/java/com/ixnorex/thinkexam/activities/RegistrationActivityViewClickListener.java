/*
 * Adapts one of RegistrationActivity's static view-click handlers to View.OnClickListener. The id
 * fixed at construction chooses which of six handlers receives the activity and the clicked view.
 * Several views can therefore share this class and are told apart only by the id they were created
 * with.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

// Dispatches a view click to the RegistrationActivity handler selected by id.
public final class RegistrationActivityViewClickListener implements View.OnClickListener {
    public final int $id;
    public final RegistrationActivity activity;

    public RegistrationActivityViewClickListener(RegistrationActivity registrationActivity, int i) {
        this.$id = i;
        this.activity = registrationActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.$id == 0) {
            RegistrationActivity.$r8$lambda$UpkHRo8WWoWVleaLWkll3xPVT3c(this.activity, view);
        } else if (this.$id == 1) {
            RegistrationActivity.$r8$lambda$_TV6o0B3cLScTe4t_AYWGPtN1AY(this.activity, view);
        } else if (this.$id == 2) {
            RegistrationActivity.$r8$lambda$Y31CJkohcKuEjoNRT2_rw9KLMSc(this.activity, view);
        } else if (this.$id == 3) {
            RegistrationActivity.$r8$lambda$m2LayRcJK_iySVMZ9wxNstS64Pc(this.activity, view);
        } else if (this.$id == 4) {
            RegistrationActivity.$r8$lambda$TNafy320GBkrPTtuSdalOfvUKCA(this.activity, view);
        } else {
            RegistrationActivity.$r8$lambda$FfayP_J62cq_0tS_1_Lr_XAl33Y(this.activity, view);
        }
    }
}
