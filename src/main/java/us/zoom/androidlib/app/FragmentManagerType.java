package us.zoom.androidlib.app;

/**
 * Int constants naming which owner a FragmentManager belongs to.
 */
public @interface FragmentManagerType {

    /**
     * The {@link FragmentManager} belongs to the related {@link Activity}.
     */
    int PARENT = 1;

    /**
     * The {@link FragmentManager} belongs to the related {@link Fragment}.
     */
    int CHILD = 2;
}
