package app.list.holder

/** Receives the clicks of an order line row (ItemViewHolder); OrderLineClickListener reads which list it serves. */
interface ProductListener
