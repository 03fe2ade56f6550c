/*
 * Registry mapping each attached view to its link and recording which link is currently driving;
 * finalize detaches every link when the registry is collected.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ScrollLinker {
	public final HashMap<View, ScrollLink> linkers = new HashMap<>();
	// link that currently drives the others while it is being scrolled
	public ScrollLink active = null;
	
	public void attach(RecyclerView view) {
		if (view == null) {
			return;
		}
		// A view already attached keeps its existing link.
		if (!linkers.containsKey(view)) {
			linkers.put(view, new RecyclerLinker(this, view));
		}
	}
	
	@Override
	public void finalize() throws Throwable {
		// Iterates a copy of the keys because remove changes the map inside the loop.
		final Iterator<View> iterator = new HashSet<>(linkers.keySet()).iterator();
		while (iterator.hasNext()) {
			final View view = iterator.next();
			if (view == null) {
				continue;
			}
			final ScrollLink linker = linkers.remove(view);
			if (linker != null) {
				linker.detach();
			}
		}
		super.finalize();
	}
}
