// Host's gap, not the app's: Robolectric's wallpaper shadow refers to this class, which the SDK 35
// jar lacks. An empty class of the name lets WallpaperManager load under Robolectric.
package android.app.wallpaper;

public class WallpaperDescription {
}
