/*
 * Holds a page of results read from JSON, and supplies its own ParameterizedType so that Gson can
 * read Page<T> when T is known only as a runtime Class. fromJson builds a ParameterizedTypeImpl of
 * Page with the element class and passes it to Model.gson(). The static helpers cmpType,
 * typeToString and checkNotPrimitive support that type's equals, toString and constructor checks.
 */
package com.talvobex.speaking.base.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Keep public class Page<T> {

  public int total;
  public int ipp;
  public int page;
  public List<T> objects;

  /**
   * Rejects primitive classes such as int.class, because type arguments must be reference types; a
   * Type that is not a Class passes unchecked.
   */
  public static void checkNotPrimitive(Type type) {
    if (type instanceof Class<?> && ((Class<?>) type).isPrimitive()) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * For clazz = String.class the type handed to Gson is Page<String>, so the objects list is read
   * with String as its element type instead of with no element type.
   */
  public static <T> Page<T> fromJson(String json, Class<T> clazz) {

    // The owner is passed as null because Page is a top-level class; the constructor would reject
    // a nested raw type anyway.
    Type pageOfT = new ParameterizedTypeImpl(null, Page.class, clazz);

    return Model.gson().fromJson(json, pageOfT);

  }

  /**
   * Compares Types by structure, not by implementation, so a ParameterizedTypeImpl can equal a JDK
   * ParameterizedType that has the same owner, raw type and arguments. The same reference matches
   * at once, and a Class matches only through equals. Any other kind must be the same kind on both
   * sides; otherwise the result is false.
   */
  public static boolean cmpType(Type type1, Type type2) {
    if (type1 == type2) {
      return true;
    }
    if (type1 instanceof Class) {
      return type1.equals(type2);
    }
    if (type1 instanceof ParameterizedType) {
      if (!(type2 instanceof ParameterizedType)) return false;
      ParameterizedType type1Pt = (ParameterizedType) type1;
      ParameterizedType type2Pt = (ParameterizedType) type2;
      Type ownerType1 = type1Pt.getOwnerType();
      Type ownerType2 = type2Pt.getOwnerType();
      // Owners match when both are null or when they are equal; the null check keeps
      // ownerType1.equals from running on null.
      if (ownerType1 == ownerType2 || (ownerType1 != null && ownerType1.equals(ownerType2))) {
        if (type1Pt.getRawType().equals(type2Pt.getRawType()) && Arrays.equals(
            type1Pt.getActualTypeArguments(), type2Pt.getActualTypeArguments())) {
          return true;
        }
      }
    } else if (type1 instanceof GenericArrayType) {
      if (type2 instanceof GenericArrayType) {
        GenericArrayType type1Gat = (GenericArrayType) type1;
        GenericArrayType type2Gat = (GenericArrayType) type2;
        // Array types compare by their component types, recursively; for example, List<String>[]
        // against List<String>[] comes down to comparing List<String>.
        return cmpType(type1Gat.getGenericComponentType(), type2Gat.getGenericComponentType());
      }
    } else if (type1 instanceof WildcardType) {
      if (type2 instanceof WildcardType) {
        WildcardType type1Wt = (WildcardType) type1;
        WildcardType type2Wt = (WildcardType) type2;
        // Both arrays of bounds must match element by element, in order.
        if (Arrays.equals(type1Wt.getUpperBounds(), type2Wt.getUpperBounds())
            && Arrays.equals(type1Wt.getLowerBounds(), type2Wt.getLowerBounds())) {
          return true;
        }
      }
    } else if (type1 instanceof TypeVariable) {
      if (type2 instanceof TypeVariable) {
        TypeVariable<?> type1Tv = (TypeVariable) type1;
        TypeVariable<?> type2Tv = (TypeVariable) type2;
        // Type variables match only when the same declaration object declares both and their names
        // are equal, so the T of two different classes never match.
        return type1Tv.getGenericDeclaration() == type2Tv.getGenericDeclaration() && type1Tv
            .getName()
            .equals(type2Tv.getName());
      }
    }
    return false;
  }

  public static String typeToString(Type type) {
    // A Class prints as its binary name, for example java.lang.String; other Types use their own
    // toString.
    return type instanceof Class ? ((Class) type).getName() : type.toString();
  }

  /**
   * The ParameterizedType implementation
   */
  public static final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
      // The cast throws ClassCastException for any rawType that is not a Class, so only a Class
      // can be the raw type.
      Class<?> enclosingClass = ((Class<?>) rawType).getEnclosingClass();
      // only top-level raw types are accepted; the owner type is always null
      boolean rawTypeTopLevel = enclosingClass == null;
      if (!rawTypeTopLevel) {
        throw new IllegalArgumentException();
      }

      // Each argument must be non-null and not primitive; an empty varargs array passes.
      for (Type typeArgument : typeArguments) {
        Objects.requireNonNull(typeArgument, "typeArgument == null");
        checkNotPrimitive(typeArgument);
      }

      this.ownerType = null;
      this.rawType = rawType;
      // The array is copied on the way in, and getActualTypeArguments copies it on the way out, so
      // callers can never change the stored arguments.
      this.typeArguments = typeArguments.clone();
    }

    @Override public Type[] getActualTypeArguments() {
      return typeArguments.clone();
    }

    @Override public Type getRawType() {
      return rawType;
    }

    @Override public Type getOwnerType() {
      return ownerType;
    }

    @Override public boolean equals(Object other) {
      return other instanceof ParameterizedType
          && cmpType(this, (ParameterizedType) other);
    }

    /**
     * Hashes the same parts that equals compares, so equal ParameterizedTypeImpl instances hash
     * alike.
     */
    @Override public int hashCode() {
      return Arrays.hashCode(typeArguments)
          ^ rawType.hashCode()
          ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override public String toString() {
      // Page<String> prints as com.talvobex.speaking.base.model.Page<java.lang.String>. With no
      // arguments only the raw name is printed.
      if (typeArguments.length == 0) return typeToString(rawType);
      // The starting capacity allows about 30 characters per name; the builder grows if that is
      // too small.
      StringBuilder stringBuilder = new StringBuilder(30 * (typeArguments.length + 1));
      stringBuilder.append(typeToString(rawType)).append("<").append(
          typeToString(typeArguments[0]));
      for (int i = 1; i < typeArguments.length; i++) {
        stringBuilder.append(", ").append(typeToString(typeArguments[i]));
      }
      return stringBuilder.append(">").toString();
    }
  }
}
