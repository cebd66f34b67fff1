/*
 * Thrown by DependencyContainer when a module equal to one already loaded is loaded again.
 */
package com.bitmovin.player.di

import org.koin.core.module.Module

class ModuleAlreadyLoadedException(module: Module) : RuntimeException("Module $module is already loaded")
