/*
 * Gives every tips screen a default of not consuming back presses, so the host's usual back
 * handling runs.
 */
package com.torrelia.npqo

import androidx.fragment.app.Fragment

/**
 * Base of the tips screens. The host asks shouldHandleBack() on a back press; a tips screen that
 * consumes it overrides this.
 */
abstract class BaseTipsFragment : Fragment() {

    open fun shouldHandleBack(): Boolean = false
}
