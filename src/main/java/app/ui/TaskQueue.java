/*
 * Interface extending Queue with head- and tail-named variants of add, offer, poll, peek and
 * remove plus a descending iterator; it defines no behavior itself.
 */
package app.ui;

import java.util.Iterator;
import java.util.Queue;

public interface TaskQueue<E> extends Queue<E> {
  @Override boolean add(E element);

  void addFirst(E element);

  E pollFirst();

  Iterator<E> descendingIterator();

  boolean removeFirstOccurrence(Object o);

  E peekFirst();

  boolean offerFirst(E e);

  E pollLast();

  E removeHead();

  void addLast(E element);

  E peekLast();

  E takeLast();

  boolean removeLastOccurrence(Object o);

  void putLast(E element);

  E removeLast();

  boolean offerLast(E e);

  E pollTail();

  E removeTail();

  /**
   * These restate Queue's methods, so any TaskQueue works wherever a Queue is expected.
   */
  @Override boolean contains(Object o);

  @Override E element();

  @Override Iterator<E> iterator();

  @Override boolean offer(E e);

  @Override E peek();

  @Override E poll();

  @Override E remove();

  @Override boolean remove(Object o);

  @Override int size();
}
