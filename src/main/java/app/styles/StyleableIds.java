/*
 * Index constants giving each attribute's position in the styleable int arrays below, for use with
 * obtained typed arrays.
 */
package app.styles;

public abstract class StyleableIds {
    /**
     * Fields with no initializer default to 0, so buttonSize and circleCrop point at the first
     * element of their arrays.
     */
    public static int SignInButton_buttonSize,
            SignInButton_colorScheme = 1,
            SignInButton_scopeUris = 2,
            LoadingImageView_circleCrop,
            LoadingImageView_imageAspectRatio = 1,
            LoadingImageView_imageAspectRatioAdjust = 2;

    public static int[] LoadingImageView = new int[]{
            2130771970,
            2130771984,
            2130771985
    }, SignInButton = new int[]{
            2130771969,
            2130771971,
            2130771989,
    };
}
