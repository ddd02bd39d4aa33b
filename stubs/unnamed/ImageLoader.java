// Stand-in for an image-loading library: into() shows the placeholder, and the image that the
// model names (a URI) when the model is not empty. Nothing is fetched or cached.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public final class ImageLoader {
    private String model;
    private int placeholder;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String model) {
        this.model = model;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader cacheStrategy(CacheStrategy strategy) {
        return this;
    }

    public ImageLoader prepare() {
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(placeholder);
        if (model != null && !model.isEmpty()) {
            view.setImageURI(Uri.parse(model));
        }
    }
}
