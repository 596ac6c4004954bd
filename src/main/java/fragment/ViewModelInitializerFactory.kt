/*
 * Shared lambdas: one picks a pair's key, the other builds a transition view model.
 */
package fragment

import app.viewmodel.CreationExtras

internal val pairFirstSelector = { pair: Pair<String, *> -> pair.first }
internal val viewModelInitializer: CreationExtras.() -> FragmentTransitionViewModel = { FragmentTransitionViewModel() }
