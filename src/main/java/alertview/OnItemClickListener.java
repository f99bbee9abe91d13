package alertview;

/**
 * Choice callback of {@link AlertView}: position 0.. are the buttons in order (destructive, then
 * others); the cancel button gives -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
