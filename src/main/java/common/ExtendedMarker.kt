package common

interface ExtendedMarker : BaseMarker {}
