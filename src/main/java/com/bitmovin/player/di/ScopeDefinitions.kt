/*
 * Declares every per-source component inside a Koin scope DSL block, each as a scoped single
 * instance built by a factory object or by a factory holding the source. Definitions whose objects
 * are started or hold resources get onClose hooks, which stop them through ControllerStopper or
 * dispose them through ModuleDisposer when the scope closes. Qualifiers let two definitions of the
 * same type coexist, and bind adds an extra lookup type. Scoped instances are built on first
 * request, so declaration order does not set construction order, and a missing dependency fails
 * only when a definition that needs it is first requested.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.Source2
import com.bitmovin.player.core.SourceListener
import com.bitmovin.player.loading.MediaSourceListener
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.onClose

@Suppress("LongMethod")
internal class ScopeDefinitions(private val source: Source2) {
    fun defineDefinitions(module: ScopeDSL) {
        with(module) {
            // The factory attaches and starts the source's emitter, so closing the scope has to
            // stop it.
            scoped { SourceEventEmitterFactory(source)(this, it) }
                .onClose {
                    ControllerStopper.stopSafely(it)
                }
            // Qualified alias that resolves to the unqualified emitter above.
            scoped(EventQualifierB) {
                EventBusFactory(this, it)
            }
            scoped {
                SourceProviderFactory(source)(this, it)
            }
                .bind<Source>()
            scoped { AnalyticsFactory(this, it) }
                .onClose {
                    ControllerStopper.stopSafely(it)
                }
            scoped { MetadataFactory(this, it) }
                .onClose {
                    ControllerStopper.stopSafely(it)
                }
                .bind<SourceListener>()

            scoped {
                ManifestParserFactory(this, it)
            }

            scoped {
                AssetLoaderFactory(this, it)
            }

            scoped {
                SubtitleDecoderFactory(this, it)
            }

            scoped {
                SubtitleProcessorFactory(this, it)
            }

            scoped {
                MediaLoaderFactory(this, it)
            }

            scoped { SourceLoaderFactory(source)(this, it) }
                .onClose {
                    ModuleDisposer.disposeSafely(it)
                }
            // Two stores of the same type, told apart only by qualifier; DualStoreListFactory
            // combines both, and other factories request one by qualifier.
            scoped(TypedQualifierB) {
                PlayerStateHolderFactory(this, it)
            }
            scoped(TypedQualifierA) {
                PlaybackStateHolderFactory(this, it)
            }
            scoped {
                DualStoreListFactory(this, it)
            }
            scoped {
                SourceSessionFactory(source)(this, it)
            }
                .onClose {
                    ModuleDisposer.disposeSafely(it)
                }
            scoped {
                SourceSessionManagerFactory(source)(this, it)
            }
                .onClose {
                    ModuleDisposer.disposeSafely(it)
                }
            scoped {
                DrmSessionFactory(this, it)
            }
            scoped {
                DrmRequestFactory(this, it)
            }
            scoped {
                DrmSessionManagerFactory(this, it)
            }
            scoped {
                DrmLicenseLoaderFactory(source)(this, it)
            }
                .onClose {
                    ModuleDisposer.disposeSafely(it)
                }
            scoped {
                AdaptationHandlerFactory(this, it)
            }
                .bind<MediaSourceListener>()
            scoped {
                RebufferingPolicyFactory(this, it)
            }
            scoped {
                PlaybackControllerFactory(source)(this, it)
            }
            scoped {
                PlaybackHandlerFactory(this, it)
            }

            scoped {
                PlayerCoreFactory(this, it)
            }
        }
    }
}
