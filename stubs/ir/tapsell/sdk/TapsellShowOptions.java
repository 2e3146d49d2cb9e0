// Stand-in for the ad service's show options, which the controller passes to TapsellAdActivity as
// extras.
package ir.tapsell.sdk;

/**
 * Stand-in for the ad service's show options, which the controller passes to TapsellAdActivity
 * as extras. The back-dialog settings stay null: nothing here sets them.
 */
public class TapsellShowOptions implements NoProguard {

    private boolean backDisabled;
    private boolean immersiveMode;
    private int rotationMode;
    private boolean showDialog;

    private String warnBackPressedDialogMessage;
    private Integer warnBackPressedDialogMessageTextColor;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;
    private String warnBackPressedDialogAssetTypefaceFileName;
    private Integer warnBackPressedDialogPositiveButtonBackgroundResId;
    private Integer warnBackPressedDialogNegativeButtonBackgroundResId;
    private Integer warnBackPressedDialogPositiveButtonTextColor;
    private Integer warnBackPressedDialogNegativeButtonTextColor;
    private Integer warnBackPressedDialogBackgroundResId;
    private String backDisabledToastMessage;

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public boolean isBackDisabled() {
        return backDisabled;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public int getRotationMode() {
        return rotationMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getWarnBackPressedDialogMessage() {
        return warnBackPressedDialogMessage;
    }

    public Integer getWarnBackPressedDialogMessageTextColor() {
        return warnBackPressedDialogMessageTextColor;
    }

    public String getWarnBackPressedDialogPositiveButtonText() {
        return warnBackPressedDialogPositiveButtonText;
    }

    public String getWarnBackPressedDialogNegativeButtonText() {
        return warnBackPressedDialogNegativeButtonText;
    }

    public String getWarnBackPressedDialogAssetTypefaceFileName() {
        return warnBackPressedDialogAssetTypefaceFileName;
    }

    public Integer getWarnBackPressedDialogPositiveButtonBackgroundResId() {
        return warnBackPressedDialogPositiveButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogNegativeButtonBackgroundResId() {
        return warnBackPressedDialogNegativeButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogPositiveButtonTextColor() {
        return warnBackPressedDialogPositiveButtonTextColor;
    }

    public Integer getWarnBackPressedDialogNegativeButtonTextColor() {
        return warnBackPressedDialogNegativeButtonTextColor;
    }

    public Integer getWarnBackPressedDialogBackgroundResId() {
        return warnBackPressedDialogBackgroundResId;
    }

    public String getBackDisabledToastMessage() {
        return backDisabledToastMessage;
    }
}
