package app.location;

/** Gets the cell picked in an AppLocationDialog. */
public interface LocationCallback {

    void onLocation(int position);
}
