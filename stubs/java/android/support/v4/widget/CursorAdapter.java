package android.support.v4.widget;

/**
 * Stand-in for the support library's CursorAdapter: the platform's, with no context or cursor
 * yet.
 */
public abstract class CursorAdapter extends android.widget.CursorAdapter {
	public CursorAdapter() {
		// The library's constructors all take a context and a cursor.
		super(null, null, 0);
	}
}
