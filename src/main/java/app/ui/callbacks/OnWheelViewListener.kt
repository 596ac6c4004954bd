package app.ui.callbacks

/** Told of the row a WheelView selects. */
interface OnWheelViewListener
