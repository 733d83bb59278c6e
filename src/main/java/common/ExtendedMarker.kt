/*
 * Declares an empty marker interface that only inherits the imported base marker.
 */
package common

import o.Marker as BaseMarker

interface ExtendedMarker : BaseMarker {}
