/*
 * Copies an object's instance fields, read by reflection, into a map from field name to text. It
 * walks from the runtime class up through every superclass. reflectionToString then builds a
 * one-line description from that map.
 */
package br.gov.tordetra.pgfn.devedores.util

import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.LinkedList

class ReflectionUtils {
    companion object {
        @Throws(IllegalAccessException::class)
        fun reflectionToMap(obj: Any): Map<String, String> {
            var clazz: Class<*>? = obj.javaClass
            val resultado: MutableMap<String, String> = HashMap<String, String>()
            while (clazz != null) {
                val fieldList: MutableList<Field> = java.util.ArrayList<Field>()
                val fields: Array<Field> = clazz.declaredFields

                for (field in fields) {
                    if (!Modifier.isStatic(field.modifiers)) {
                        fieldList += field
                    }
                }

                for (field in fieldList) {
                    field.isAccessible = true
                    var value: String? = null
                    // Null fields are left out of the map. All other fields are stored as their
                    // trimmed toString.
                    val objVal: Any? = field.get(obj)

                    if (objVal != null) {
                        value = objVal.toString().trim()
                    }

                    if (value != null) {
                        // Keys are bare field names. A superclass field with the same name as a
                        // subclass field is read later, so it overwrites the subclass value.
                        resultado[field.name] = value
                    }

                }

                clazz = clazz.superclass
            }

            return resultado
        }

        @Throws(IOException::class, IllegalAccessException::class)
        fun reflectionToString(obj: Any): String {
            val campos: MutableList<String> = LinkedList<String>()
            val map = reflectionToMap(obj)
            for (k in map.keys)
                campos += k + "=" + map[k]
            // Example: a class Foo whose only non-null field is id=7 yields "Foo=[id=7]". Field
            // order follows HashMap iteration, not declaration order.
            return obj.javaClass.simpleName + "=[" + campos.joinToString(", ") + "]"
        }
    }
}
