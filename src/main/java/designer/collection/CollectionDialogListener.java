package designer.collection;

/**
 * Told by CollectionEditFragment after a collection was created or updated, so the page that
 * opened the editor can show the change.
 */
public interface CollectionDialogListener {
    void onCollectionSaved();
}
