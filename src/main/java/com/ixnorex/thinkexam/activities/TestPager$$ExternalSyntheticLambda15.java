/*
 * Runs one of four queued actions, one for TestPager and three for camera classes, each given two
 * objects and an int. Each constructor overload sets lambdaId itself, so the argument types used
 * at construction decide which branch run takes. The casts in run match the types that overload
 * stored.
 */
package com.ixnorex.thinkexam.activities;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.ExposureControl;
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat;
import androidx.camera.camera2.internal.compat.CameraDeviceCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda15 implements Runnable {
    public final /* synthetic */ int lambdaId;
    /**
     * Held as Object because the four overloads store different types here and in f$2.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$2;
    /**
     * Always the int argument of the handler. It is the last constructor parameter in every
     * overload except the TestPager one, where it comes second.
     */
    public final /* synthetic */ int f$1;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda15(ExposureControl exposureControl, CallbackToFutureAdapter.Completer completer, int i) {
        this.lambdaId = 1;
        this.f$0 = exposureControl;
        this.f$2 = completer;
        this.f$1 = i;
    }

    public /* synthetic */ TestPager$$ExternalSyntheticLambda15(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, int i) {
        this.lambdaId = 2;
        this.f$0 = wrapper;
        this.f$2 = session;
        this.f$1 = i;
    }

    public /* synthetic */ TestPager$$ExternalSyntheticLambda15(CameraDeviceCompat.StateCallbackExecutorWrapper wrapper, CameraDevice device, int i) {
        this.lambdaId = 3;
        this.f$0 = wrapper;
        this.f$2 = device;
        this.f$1 = i;
    }

    /**
     * Only overload whose int is not the last parameter: passing (pager, 2, "x") runs case 0 with
     * f$1 = 2 and f$2 = "x".
     */
    public /* synthetic */ TestPager$$ExternalSyntheticLambda15(TestPager testPager, int i, String str) {
        this.lambdaId = 0;
        this.f$0 = testPager;
        this.f$1 = i;
        this.f$2 = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$GG1vxaISZMXH6n0gA0WDe5aEXJY((TestPager) this.f$0, this.f$1, (String) this.f$2);
                return;
            case 1:
                ExposureControl.$r8$lambda$SaZFvSzaIZAkd39FcKgufTo_9nY((ExposureControl) this.f$0, (CallbackToFutureAdapter.Completer) this.f$2, this.f$1);
                return;
            case 2:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.$r8$lambda$N1Qq0huh8lMP4YrP2sNIeLJQhPk((CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper) this.f$0, (CameraCaptureSession) this.f$2, this.f$1);
                return;
            // Only the CameraDevice overload sets id 3, which lands here.
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper.$r8$lambda$beVKlMU3AHK4iGIK4WF_Bnnh8tQ((CameraDeviceCompat.StateCallbackExecutorWrapper) this.f$0, (CameraDevice) this.f$2, this.f$1);
                return;
        }
    }
}
