package com.soltano.dom.uiml;

import java.util.AbstractList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.function.Supplier;

/**
 * A live list of elements that does not grow: it shows, in their current order, those of its
 * elements that are still in place, so an element that leaves the tree (or moves elsewhere)
 * leaves the list, while elements added after the list was made do not join it. Its iterators
 * walk the list as it was when they were made, so the tree may change while they run. Removing
 * an element from the list, directly or through an iterator, removes it from the tree.
 */
class NodeList<T extends UIMLElement> extends AbstractList<T> {

	private final Supplier<List<T>> source;
	private final Set<T> members;

	/**
	 * @param source
	 *          gives the elements now in place, in order
	 */
	NodeList(Supplier<List<T>> source) {
		this.source = source;
		this.members = new HashSet<T>(source.get());
	}

	@Override
	public T get(int index) {
		return current().get(index);
	}

	@Override
	public int size() {
		return current().size();
	}

	@Override
	public T remove(int index) {
		T element = get(index);
		element.detach();
		return element;
	}

	@Override
	public boolean remove(Object o) {
		if (!contains(o)) {
			return false;
		}
		((UIMLElement) o).detach();
		return true;
	}

	@Override
	public Iterator<T> iterator() {
		return listIterator(0);
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		final ListIterator<T> snapshot = current().listIterator(index);
		return new ListIterator<T>() {
			private T last;

			public boolean hasNext() {
				return snapshot.hasNext();
			}

			public T next() {
				return last = snapshot.next();
			}

			public boolean hasPrevious() {
				return snapshot.hasPrevious();
			}

			public T previous() {
				return last = snapshot.previous();
			}

			public int nextIndex() {
				return snapshot.nextIndex();
			}

			public int previousIndex() {
				return snapshot.previousIndex();
			}

			public void remove() {
				snapshot.remove();
				last.detach();
			}

			public void set(T element) {
				throw new UnsupportedOperationException();
			}

			public void add(T element) {
				throw new UnsupportedOperationException();
			}
		};
	}

	private List<T> current() {
		List<T> current = source.get();
		current.retainAll(members);
		return current;
	}
}
