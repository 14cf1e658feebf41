// Stand-in for LoadSir (com.kingja.loadsir, not served by the registries here): a load state
// page, given by the layout it shows.
package com.kingja.loadsir.callback

abstract class Callback {
    abstract fun onCreateView(): Int
}
