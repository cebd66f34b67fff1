/*
 * Thrown when a scope for a source ID already exists. The message names that ID.
 */
package com.bitmovin.player.di

class DuplicateSourceScopeException(sourceId: String) :
    RuntimeException("A scope for source ID $sourceId is already registered")
