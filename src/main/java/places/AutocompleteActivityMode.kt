// Stand-in for the Places autocomplete widget's mode (widget.model.AutocompleteActivityMode), which
// the served Places 6.0.2 lacks; see Autocomplete.kt beside it.
package places

enum class AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
