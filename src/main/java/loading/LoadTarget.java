package loading;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's request listener reduced to two calls: a loaded resource reaches onResourceReady and a
 * failed load ends in onLoadCleared. Both return false, so Glide still sets the image itself.
 */
public interface LoadTarget<T> extends RequestListener<T> {

    void onResourceReady(Object resource);

    void onLoadCleared();

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onLoadCleared();
        return false;
    }
}
