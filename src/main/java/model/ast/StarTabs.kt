package model.ast

/**
 * The fortune tabs of the star sign screen.
 */
class StarTabs
