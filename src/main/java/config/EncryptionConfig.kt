/*
 * Holds the encryption key as a single immutable string.
 */
package config

class EncryptionConfig(val encryptionKey: String)
