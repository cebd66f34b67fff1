/*
 * Marks a Startable component as managed without adding methods.
 */
package com.bitmovin.player.impression;

import com.bitmovin.player.core.Startable;

public interface ManagedComponent extends Startable {

}
