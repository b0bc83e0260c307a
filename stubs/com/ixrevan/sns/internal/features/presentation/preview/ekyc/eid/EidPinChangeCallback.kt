// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

interface EidPinChangeCallback
