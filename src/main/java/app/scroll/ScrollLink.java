/*
 * Base of a link: keeps its last progress plus active and locked flags, and on each setProgress
 * decides whether the value is pushed to the owner's other links through onProgress.
 */
package app.scroll;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ScrollLink {
	public final ScrollLinker	owner;
	public boolean				active = false;
	public boolean				locked = false;
	public float				progress;
	
	public abstract void onProgress(float progress);
	
	public abstract void detach();
	
	public ScrollLink(ScrollLinker linker) {
		owner = linker;
	}
	
	public final void setProgress(final float progress) {
		this.progress = progress;
		if (!locked) {
			// With no link driving, a nonzero value is copied only to links still at exactly zero;
			// looping over a copy keeps map changes made inside onProgress from disturbing the
			// iteration.
			if ((owner.active == null) && (progress != 0)) {
				// 向非零刷新全部
				final Iterator<ScrollLink> iterator = new HashSet<>(owner.linkers.values()).iterator();
				while (iterator.hasNext()) {
					final ScrollLink linker = iterator.next();
					if ((linker != this) && (linker.progress == 0)) {
						linker.onProgress(progress);
					}
				}
			}
			// 自身刷新全部
			if (this == owner.active) {
				// Only the driving link broadcasts, so links it moves report back without echoing
				// further.
				final Iterator<ScrollLink> iterator = new HashSet<>(owner.linkers.values()).iterator();
				while (iterator.hasNext()) {
					final ScrollLink linker = iterator.next();
					if (linker != this) {
						linker.onProgress(progress);
					}
				}
			}
		}
	}
	
	public final void setActive(boolean active) {
		if (locked) {
			return;
		}
		// The first link to turn active claims the owner's slot, and a link going idle frees it
		// only if it holds it; locked freezes both this and broadcasting.
		if (active != this.active) {
			this.active = active;
			if (this.active) {
				if (owner.active == null) {
					owner.active = this;
				}
			} else {
				if (owner.active == this) {
					owner.active = null;
				}
			}
		}
	}
}
