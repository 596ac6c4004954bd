/*
 * On each call creates either a ConfigRepository for the factory when the type is 0, or a scope
 * from the background dispatcher plus the factory's fallbackScope value cast to Dispatcher. Both
 * branches of the variant check perform the same cast.
 */
package app.widget

import coroutines.Dispatcher
import coroutines.DispatcherRegistry
import coroutines.scopeOf

class ScopeLambda(val element: RoadmapWidgetFactory, val PropName: Int) : () -> Any {
  override fun invoke(): Any {
    return when (PropName) {
      0 -> {
        ConfigRepository(element)
      }

      else -> {
        val latest = element.fallbackScope.value
        val latest2: Dispatcher
        when (element.variant) {
          0 -> latest2 = latest as Dispatcher
          else -> latest2 = latest as Dispatcher
        }
        scopeOf(DispatcherRegistry.background + latest2)
      }
    }
  }
}
