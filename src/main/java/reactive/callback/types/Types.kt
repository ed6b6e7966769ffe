/*
 * Declares three empty interfaces with no members or supertypes.
 */
package reactive.callback.types

interface CompositeEmitterA

interface ChildVisitorB

interface ExtraVisitorC
