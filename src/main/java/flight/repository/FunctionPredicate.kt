package flight.repository

// Wraps a boolean function as a Java Predicate; every kind uses the same wrapping.
class FunctionPredicate(val kind:Int, val function: (Any?) -> Boolean) : java.util.function.Predicate<Any?> by when(kind){
    /**
     * The delegate is fixed at construction, and every branch behaves alike.
     */
    0-> java.util.function.Predicate(function)
    1-> java.util.function.Predicate(function)
    else-> java.util.function.Predicate(function)
}
