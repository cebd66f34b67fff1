package com.bitmovin.player.n;

/**
 * Helper methods for analyzing {@link Throwable} cause chains.
 */
public final class d {

  /**
   * Walks the cause chain of {@code throwable} and checks at each level whether {@code predicate}
   * matches the throwable or any of its causes.
   */
  public static boolean a(
      Throwable throwable, a<? super Throwable> predicate) {
    Throwable current = throwable;
    // The predicate is tried on the starting throwable first, so a match there returns true
    // without reading any cause.
    while (!predicate.a(current)) {
      if (current.getCause() == null) {
        return false;
      }
      current = current.getCause();
      // A chain that leads back to the starting throwable ends with false here instead of looping.
      if (current == throwable) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns {@code true} if a network-level cause was detected anywhere in the {@code throwable}'s
   * cause chain, {@code false} otherwise.
   */
  public static boolean b(Throwable throwable) {
    return a(throwable, d::d);
  }

  /**
   * Returns {@code true} if the root cause of {@code throwable} is an ENOSPC errno, or, when the
   * root cause is no {@link android.system.ErrnoException}, if the message of {@code throwable}
   * mentions ENOSPC; {@code false} otherwise.
   */
  public static boolean c(Throwable throwable) {
    if (throwable == null) {
      return false;
    }
    Throwable root = a(throwable);
    if (root instanceof android.system.ErrnoException) {
      return ((android.system.ErrnoException) root).errno == android.system.OsConstants.ENOSPC;
    }
    // Only the outer throwable's message is searched, not the root's.
    return throwable.getMessage() != null && throwable.getMessage().contains("ENOSPC");
  }

  private static boolean d(Throwable th) {
    // instanceof also accepts subclasses of both exceptions.
    return th instanceof java.net.UnknownHostException
        || th instanceof java.net.ConnectException;
  }

  /** Returns the last throwable of the cause chain, stopping if the chain loops back. */
  public static Throwable a(Throwable throwable) {
    Throwable root = throwable;
    while (root.getCause() != null) {
      root = root.getCause();
      // If the chain cycles back to the start, the starting throwable itself is returned.
      if (root == throwable) {
        break;
      }
    }
    return root;
  }

  /** Predicate applied to each throwable of a cause chain. */
  public interface a<T> {
    boolean a(T t);
  }
}
