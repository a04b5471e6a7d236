package adapters;

/**
 * Item tap in the sticker and filter lists: position is the tapped item.
 */
public interface StickerSelectCallback {
    void loadSticker(int position);
}
