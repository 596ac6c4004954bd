package calendar

/**
 * An item of the roadmap detail grid: a tile or a tile-set title.
 */
interface RoadmapItem
